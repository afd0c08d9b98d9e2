/*
 * Declares the native entry point that passes the checkout token into the game.
 */
package org.cocos2dx.cpp;

/**
 * Hands the YooMoney checkout's payment token to the game. An empty token means the checkout was
 * cancelled or failed.
 */
public class YouMoneyWrapper {

    public static native void onGotToken(String token);
}

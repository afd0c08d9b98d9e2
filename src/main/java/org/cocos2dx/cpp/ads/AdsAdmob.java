/*
 * Declares an empty ad class holding no fields or methods.
 */
package org.cocos2dx.cpp.ads;

public class AdsAdmob {
}

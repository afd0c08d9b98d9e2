/*
 * Builds a mail-compose intent from the given fields and starts it from the game's running
 * activity.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.net.Uri;

public class SendMail {

    /**
     * Opens the user's mail app with a new mail to the recipient.
     */
    public static void openGmailWithAttachment(String to, String subject, String body) {
        // ACTION_SENDTO with a bare mailto: URI matches only mail apps, so the recipient travels
        // in EXTRA_EMAIL as a one-element array.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        DungeonActivity.instance.startActivity(intent);
    }
}

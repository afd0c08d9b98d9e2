/*
 * The Google Play flavor helper, built by the activity during initializeFlavor. Its constructor
 * sets the store page URL from the package name, creates the Play Games services, initializes
 * Firebase and configures Tenjin with its API key and the googleplay store type. Activity results
 * go to the Play Games services, and onResume does nothing.
 */
package org.ixrivex.cpp;

import android.app.Activity;
import android.content.Intent;

import com.google.firebase.FirebaseApp;
import com.tenjin.android.TenjinSDK;

import org.cocos2dx.cpp.TenjinWrapper;
import org.cocos2dx.cpp.Utils;
import org.cocos2dx.cpp.playgames.GooglePlayGamesServices;

public class FlavorActivity {

    public static final String storeUrlPrefix = "https://play.google.com/store/apps/details?id=";

    Activity activity;

    GooglePlayGamesServices playServices;

    public
    FlavorActivity(Activity activity) {
        this.activity = activity;


        // The link is built from the package name, e.g. "com.dradara.legendaryadventure"
        // gives ".../details?id=com.dradara.legendaryadventure".
        Utils.setStorePageUrl(storeUrlPrefix + activity.getPackageName());

        playServices
                = new GooglePlayGamesServices();


        FirebaseApp.initializeApp(activity);

        String key = Utils.getResourceString(activity, "id_tenjin_api_key");

        // This static configure runs during initializeFlavor, before CommonDungeonActivity creates
        // its TenjinWrapper instance.
        TenjinWrapper.configure(activity, key, getTenjinStore());
    }

    public static TenjinSDK.AppStoreType
    getTenjinStore() {
        return TenjinSDK.AppStoreType.googleplay;
    }


    public void onResume() {
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // playServices is set in the constructor, so it is never null here.
        playServices.onActivityResult(requestCode, resultCode, data);
    }

    public GooglePlayGamesServices getPlayServices() {
        return playServices;
    }
}

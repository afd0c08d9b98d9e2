/* Stand-in for Play Games (play-services-games, not served here): changes to a saved game's metadata; only "no change" is used. */
package com.google.android.gms.games.snapshot;

/**
 * Only EMPTY_CHANGE here; Play Games' also has a Builder.
 */
public abstract class SnapshotMetadataChange {
    public static final SnapshotMetadataChange EMPTY_CHANGE = new SnapshotMetadataChange() {
    };

    SnapshotMetadataChange() {
    }
}

/* Stand-in for Play Games (play-services-games, not served here): what identifies a saved game. */
package com.google.android.gms.games.snapshot;

/**
 * Only two getters here, unlike Play Games'.
 */
public interface SnapshotMetadata {
    String getSnapshotId();

    String getUniqueName();
}

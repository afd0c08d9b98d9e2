/* Stand-in for Play Games (play-services-games, not served here): one account's saved games on the Play Games server, which is not rebuilt; snapshots are kept per account for the run and never conflict. */
package com.google.android.gms.games;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class SnapshotsClient {
    // account id -> snapshot name -> committed contents
    static final Map<String, Map<String, byte[]>> saved = new HashMap<>();

    private final String accountId;

    SnapshotsClient(String accountId) {
        this.accountId = accountId;
    }

    private Map<String, byte[]> snapshots() {
        return saved.computeIfAbsent(accountId, id -> new HashMap<>());
    }

    public Task<DataOrConflict<Snapshot>> open(String fileName, boolean createIfNotFound) {
        byte[] contents = snapshots().get(fileName);
        if (contents == null) {
            if (!createIfNotFound) {
                return notFound(fileName);
            }
            contents = new byte[0];
            snapshots().put(fileName, contents);
        }
        return Tasks.forResult(new DataOrConflict<Snapshot>(new OpenSnapshot(accountId + "/" + fileName, fileName, contents)));
    }

    public Task<SnapshotMetadata> commitAndClose(Snapshot snapshot, SnapshotMetadataChange metadataChange) {
        OpenSnapshot open = (OpenSnapshot) snapshot;
        snapshots().put(open.name, open.contents);
        return Tasks.forResult(open);
    }

    public Task<String> delete(SnapshotMetadata metadata) {
        if (snapshots().remove(metadata.getUniqueName()) == null) {
            return notFound(metadata.getUniqueName());
        }
        return Tasks.forResult(metadata.getSnapshotId());
    }

    private static <T> Task<T> notFound(String name) {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.ERROR, "Snapshot not found: " + name)));
    }

    public static final class DataOrConflict<T> {
        private final T data;

        DataOrConflict(T data) {
            this.data = data;
        }

        public T getData() {
            return data;
        }

        /**
         * Never a conflict here; Play Games reports one when different versions of a snapshot were
         * committed.
         */
        public boolean isConflict() {
            return false;
        }
    }

    /** An opened snapshot: its contents are written here and stored by commitAndClose(). */
    private static final class OpenSnapshot implements Snapshot, SnapshotContents, SnapshotMetadata {
        final String id;
        final String name;
        byte[] contents;

        OpenSnapshot(String id, String name, byte[] contents) {
            this.id = id;
            this.name = name;
            this.contents = contents;
        }

        @Override
        public SnapshotMetadata getMetadata() {
            return this;
        }

        @Override
        public SnapshotContents getSnapshotContents() {
            return this;
        }

        @Override
        public byte[] readFully() {
            return contents.clone();
        }

        @Override
        public boolean writeBytes(byte[] content) {
            contents = content.clone();
            return true;
        }

        @Override
        public String getSnapshotId() {
            return id;
        }

        @Override
        public String getUniqueName() {
            return name;
        }
    }
}

// Stands in for Realm Java's io.realm.RealmConfiguration. The stand-in keeps its rows in memory with
// no schema on disk, so nothing needs migrating or compacting at launch, and it allows queries and
// writes on any thread: the builder's options ask for nothing more than that.
package io.realm;

public class RealmConfiguration {

    public static class Builder {
        public Builder allowWritesOnUiThread(boolean allow) {
            return this;
        }

        public Builder allowQueriesOnUiThread(boolean allow) {
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public Builder compactOnLaunch() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}

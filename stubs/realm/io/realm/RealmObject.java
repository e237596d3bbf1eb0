// Stands in for Realm Java's io.realm.RealmObject: the base class of the app's stored models.
package io.realm;

public abstract class RealmObject {
}

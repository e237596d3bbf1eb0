// Stands in for Realm Java's io.realm.Case: whether a string comparison in a query minds case.
package io.realm;

public enum Case {
    SENSITIVE, INSENSITIVE
}

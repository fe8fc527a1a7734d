/*
 * Three failure kinds: lost connection, server error, nothing found.
 */
package today.traveler.guide.app.objects;

public enum Failure {
    LOST_CONNECTION, SERVER_ERROR, NOTHING_FOUND
}

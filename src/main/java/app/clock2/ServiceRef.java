package app.clock2;

/**
 * A handle on a running service, passed to listeners that stop it when they are done.
 */
public interface ServiceRef {
}

/*
 * Declares no methods, so it serves only as a type for implementers.
 */
package app.contract;

public interface MusicVideoPresenterApi {
}

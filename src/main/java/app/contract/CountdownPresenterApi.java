/*
 * Declares no methods; implementers gain only the type itself, nothing to override.
 */
package app.contract;

public interface CountdownPresenterApi {
}

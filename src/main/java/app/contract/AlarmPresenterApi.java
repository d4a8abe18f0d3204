/*
 * Declares no methods, so implementing it adds only a type name.
 */
package app.contract;

public interface AlarmPresenterApi {
}

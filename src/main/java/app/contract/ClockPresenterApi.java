/*
 * Declares no methods, so implementers gain only this type to be referred by.
 */
package app.contract;

public interface ClockPresenterApi {
}

/*
 * Names the transaction steps: end, rollback and three begin modes.
 */
package app.sql.driver;

public enum TransactionAction {
    END,
    ROLLBACK,
    BEGIN_EXCLUSIVE,
    BEGIN_IMMEDIATE,
    BEGIN_DEFERRED
}

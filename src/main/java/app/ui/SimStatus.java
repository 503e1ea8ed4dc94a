/*
 * Three outcomes of a SIM check: OK, no SIM card, or no telephony hardware.
 */
package app.ui;

public enum SimStatus {
    OK,
    NO_SIM,
    NO_TELEPHONY_HARDWARE
}

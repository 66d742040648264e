/*
 * Holds the unchecked exception raised when the server answers 503.
 */
package flipboard.service;

public class Flap {

    public static class ServiceDownForMaintenanceException extends RuntimeException {
    }
}

package app.payment;

/**
 * Has no fields or methods; listeners pass instances along as the selected entry.
 */
public final class SinpeModel {
}

/*
 * Empty class; here it serves as the currency formatter's type and its configuration key.
 */
package game.client.api;

public class CurrencyFormatterDefault{
}

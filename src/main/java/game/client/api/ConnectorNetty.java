/*
 * Empty class; here it serves as the connector's type and its configuration key.
 */
package game.client.api;

public class ConnectorNetty{
}

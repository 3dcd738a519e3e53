/*
 * Empty class; here it serves as the metadata resolver's type and its configuration key.
 */
package game.client.api;

public class HttpClientMetaDataResolverDefault{
}

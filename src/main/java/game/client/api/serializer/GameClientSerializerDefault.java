/*
 * Empty class; here it serves as the serializer's type and its configuration key.
 */
package game.client.api.serializer;

public class GameClientSerializerDefault{
}

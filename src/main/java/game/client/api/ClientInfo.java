/*
 * Marker type for client details; DeviceInfo is the Android implementation.
 */
package game.client.api;

public interface ClientInfo{
}

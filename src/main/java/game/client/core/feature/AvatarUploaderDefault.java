/*
 * Empty class; here it serves as the avatar uploader's type and its configuration key.
 */
package game.client.core.feature;

public class AvatarUploaderDefault{
}

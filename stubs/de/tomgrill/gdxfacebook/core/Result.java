// Replacement for gdx-facebook's result base type (gdx-facebook is not served).
package de.tomgrill.gdxfacebook.core;

public class Result{
}

// Stand-in for the crash-reporting kit handed to Fabric: it records nothing.
package com.crashlytics.android;

public class Crashlytics{
}

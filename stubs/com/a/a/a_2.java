// Stand-in for the crash-reporting kit handed to io.a.a.a.f: it records nothing.
package com.a.a;

public class a_2{
}

/*
 * Stand-in for the ad service's listener (ads are not rebuilt): the five callbacks that
 * GoogleAdListener overrides. b() is called when no ad came.
 */
package com.google.ads;

public interface b {
	void a();

	void b();

	void c();

	void d();

	void e();
}

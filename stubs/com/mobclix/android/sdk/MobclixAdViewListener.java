/*
 * Stand-in for the second ad service's listener (ads are not rebuilt): the seven members that
 * MobclixAdListener overrides. b() is called when no ad came.
 */
package com.mobclix.android.sdk;

public interface MobclixAdViewListener {
	void a();

	void b();

	boolean c();

	void d();

	void e();

	String f();

	String g();
}

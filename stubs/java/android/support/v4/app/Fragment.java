package android.support.v4.app;

/**
 * Stand-in for the old support library's Fragment, which the app itself never uses (it uses
 * AndroidX). Glide 3.7.0 names this type in its Glide.with(...) overloads and instanceof checks,
 * so javac and the runtime need the class; nothing creates one.
 */
public class Fragment {
}

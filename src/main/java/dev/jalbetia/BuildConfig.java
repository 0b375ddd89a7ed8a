package dev.jalbetia;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}

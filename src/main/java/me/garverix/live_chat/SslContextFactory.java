package me.garverix.live_chat;

import java.security.KeyManagementException;

import javax.net.ssl.SSLContext;

public final class SslContextFactory {
  private SslContextFactory() {
  }

  // Initializes the context with the platform's default key and trust managers.
  static SSLContext initialize(SSLContext context) {
    try {
      context.init(null, null, null);
    } catch (KeyManagementException ex) {
      // Rethrown unchecked, so callers need not declare KeyManagementException.
      throw new RuntimeException("Failed to initialize an SSLContext.", ex);
    }

    return context;
  }
}

// Stand-in for Media for Mobile (org.m4m, served only from JitPack): an EGL context.
package org.m4m.domain;

public interface IEglContext {
}

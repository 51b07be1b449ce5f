// Stand-in for Media for Mobile (org.m4m, served only from JitPack): the surface effects draw on.
package org.m4m.domain;

public interface IEffectorSurface {
}

// Stand-in for Media for Mobile (org.m4m, served only from JitPack): the end of a pipeline, where the result goes.
package org.m4m.domain;

public abstract class Render {
}

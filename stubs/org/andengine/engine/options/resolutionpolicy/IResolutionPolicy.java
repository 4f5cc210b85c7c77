// Stand-in for AndEngine (GLES2): how the render view is sized on the screen; inert.
package org.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}

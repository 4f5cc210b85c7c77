// Stand-in for AndEngine (GLES2): a node of the scene graph (Entity is the implementation).
package org.andengine.entity;

public interface IEntity {
    IEntity getParent();
}

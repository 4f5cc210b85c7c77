// Stand-in for AndEngine (GLES2): a scene-graph node (position, scale, colour, children, handlers, modifiers).
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.color.Color;

public class Entity implements IEntity {
    protected float mX;
    protected float mY;

    private IEntity mParent;
    private final ArrayList<IEntity> mChildren = new ArrayList<IEntity>();
    private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
    private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();
    private boolean mVisible = true;
    private int mZIndex;
    private float mScaleX = 1;
    private float mScaleY = 1;
    private float mRotation;
    private float mRed = 1;
    private float mGreen = 1;
    private float mBlue = 1;
    private float mAlpha = 1;

    public Entity() {
        this(0, 0);
    }

    public Entity(final float pX, final float pY) {
        this.mX = pX;
        this.mY = pY;
    }

    // Tree

    @Override
    public IEntity getParent() {
        return this.mParent;
    }

    public int getChildCount() {
        return this.mChildren.size();
    }

    public IEntity getChildByIndex(final int pIndex) {
        return this.mChildren.get(pIndex);
    }

    /** Adds pEntity as the last child; an entity that still has a parent is moved here. */
    public void attachChild(final IEntity pEntity) throws IllegalStateException {
        if (pEntity == null || pEntity == this) {
            return;
        }
        final Entity child = (Entity) pEntity;
        if (child.mParent != null) {
            ((Entity) child.mParent).detachChild(child);
        }
        child.mParent = this;
        this.mChildren.add(child);
    }

    /** Removes pEntity if it is a child of this entity; anything else is a no-op returning false. */
    public boolean detachChild(final IEntity pEntity) {
        if (pEntity == null || pEntity.getParent() != this) {
            return false;
        }
        this.mChildren.remove(pEntity);
        ((Entity) pEntity).mParent = null;
        return true;
    }

    public void detachChildren() {
        for (final IEntity child : this.mChildren) {
            ((Entity) child).mParent = null;
        }
        this.mChildren.clear();
    }

    /** Detaches from the parent; false (and nothing done) when already detached. */
    public boolean detachSelf() {
        final IEntity parent = this.mParent;
        return parent != null && ((Entity) parent).detachChild(this);
    }

    public void setZIndex(final int pZIndex) {
        this.mZIndex = pZIndex;
    }

    public int getZIndex() {
        return this.mZIndex;
    }

    /** Stable sort of the children by z-index (equal z-indices keep their attach order). */
    public void sortChildren() {
        Collections.sort(this.mChildren, new Comparator<IEntity>() {
            @Override
            public int compare(final IEntity pA, final IEntity pB) {
                return Integer.compare(((Entity) pA).mZIndex, ((Entity) pB).mZIndex);
            }
        });
    }

    // Position, scale, rotation

    public float getX() {
        return this.mX;
    }

    public float getY() {
        return this.mY;
    }

    public void setX(final float pX) {
        this.mX = pX;
    }

    public void setY(final float pY) {
        this.mY = pY;
    }

    public void setPosition(final float pX, final float pY) {
        this.mX = pX;
        this.mY = pY;
    }

    /**
     * Scene coordinates of a point given in this entity's local coordinates: the positions of this entity and of
     * all its ancestors are added (scale and rotation are not taken into account).
     */
    public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
        float x = pX;
        float y = pY;
        for (Entity entity = this; entity != null; entity = (Entity) entity.mParent) {
            x += entity.mX;
            y += entity.mY;
        }
        return new float[] { x, y };
    }

    public void setScale(final float pScale) {
        this.mScaleX = pScale;
        this.mScaleY = pScale;
    }

    public void setScale(final float pScaleX, final float pScaleY) {
        this.mScaleX = pScaleX;
        this.mScaleY = pScaleY;
    }

    public float getScaleX() {
        return this.mScaleX;
    }

    public float getScaleY() {
        return this.mScaleY;
    }

    public void setRotation(final float pRotation) {
        this.mRotation = pRotation;
    }

    public float getRotation() {
        return this.mRotation;
    }

    // Colour, alpha, visibility

    /** Sets red, green and blue; alpha is left alone. */
    public void setColor(final float pRed, final float pGreen, final float pBlue) {
        this.mRed = pRed;
        this.mGreen = pGreen;
        this.mBlue = pBlue;
    }

    public void setColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
        this.setColor(pRed, pGreen, pBlue);
        this.mAlpha = pAlpha;
    }

    /** Copies the red, green and blue of pColor; alpha is left alone. */
    public void setColor(final Color pColor) {
        this.setColor(pColor.getRed(), pColor.getGreen(), pColor.getBlue());
    }

    /** A new Color with this entity's red, green and blue. */
    public Color getColor() {
        return new Color(this.mRed, this.mGreen, this.mBlue);
    }

    public void setAlpha(final float pAlpha) {
        this.mAlpha = pAlpha;
    }

    public float getAlpha() {
        return this.mAlpha;
    }

    public void setVisible(final boolean pVisible) {
        this.mVisible = pVisible;
    }

    public boolean isVisible() {
        return this.mVisible;
    }

    // Update handlers and modifiers

    public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
        this.mUpdateHandlers.add(pUpdateHandler);
    }

    public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
        return this.mUpdateHandlers.remove(pUpdateHandler);
    }

    /** The modifier starts on the next update of this entity. */
    public void registerEntityModifier(final IEntityModifier pEntityModifier) {
        this.mEntityModifiers.add(pEntityModifier);
    }

    /** Removes the modifier without calling its listener. */
    public boolean unregisterEntityModifier(final IEntityModifier pEntityModifier) {
        return this.mEntityModifiers.remove(pEntityModifier);
    }

    /** Removes all modifiers without calling their listeners. */
    public void clearEntityModifiers() {
        this.mEntityModifiers.clear();
    }

    public void onUpdate(final float pSecondsElapsed) {
        this.onManagedUpdate(pSecondsElapsed);
    }

    /**
     * Runs the update handlers, then the entity modifiers (a finished one is removed once its listener ran), then
     * the children. Each list is walked as a copy; anything removed or detached meanwhile is skipped.
     */
    protected void onManagedUpdate(final float pSecondsElapsed) {
        if (!this.mUpdateHandlers.isEmpty()) {
            for (final IUpdateHandler updateHandler : new ArrayList<IUpdateHandler>(this.mUpdateHandlers)) {
                if (this.mUpdateHandlers.contains(updateHandler)) {
                    updateHandler.onUpdate(pSecondsElapsed);
                }
            }
        }
        if (!this.mEntityModifiers.isEmpty()) {
            for (final IEntityModifier entityModifier : new ArrayList<IEntityModifier>(this.mEntityModifiers)) {
                if (this.mEntityModifiers.contains(entityModifier)) {
                    entityModifier.onUpdate(pSecondsElapsed, this);
                    if (entityModifier.isFinished()) {
                        this.mEntityModifiers.remove(entityModifier);
                    }
                }
            }
        }
        if (!this.mChildren.isEmpty()) {
            for (final IEntity child : new ArrayList<IEntity>(this.mChildren)) {
                if (child.getParent() == this) {
                    ((Entity) child).onUpdate(pSecondsElapsed);
                }
            }
        }
    }
}

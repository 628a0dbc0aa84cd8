package com.talvofen.core.mvc;

/**
 * Base class of the web controllers.
 */
public abstract class Control {
}

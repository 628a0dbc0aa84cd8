package com.talvofen.core.mvc;

/**
 * Base class of request forms.
 */
public class PageForm {
}

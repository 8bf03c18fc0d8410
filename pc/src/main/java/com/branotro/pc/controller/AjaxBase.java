/*
 * Declares no fields or methods.
 */
package com.branotro.pc.controller;

public class AjaxBase {
}

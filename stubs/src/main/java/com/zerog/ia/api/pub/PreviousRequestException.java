/* Stand-in for the InstallAnywhere custom code API (com.zerog.ia.api.pub), which no registry serves: only the members the installer code calls. */
package com.zerog.ia.api.pub;

/** Thrown by a console step when the user asks to go back. */
public class PreviousRequestException extends Exception {
}

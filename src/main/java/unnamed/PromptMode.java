/*
 * Three prompt modes, plain constants with no fields or behaviour.
 */
package unnamed;

public enum PromptMode {

    SLIENT,

    DIALOG,

    NONE
}

/*
 * Declares an empty class with no fields or methods.
 */
package cfy.goo.show;

public class CoolShowObj {
}

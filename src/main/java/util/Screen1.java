package util;

/**
 * Empty class: it declares no fields or methods.
 */
public class Screen1 {
}

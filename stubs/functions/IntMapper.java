/*
 * Stand-in for a library function type (int to int) that ProductHelpers implements.
 */
package functions;

public interface IntMapper {
    int map(int value);
}

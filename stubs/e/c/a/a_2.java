package e.c.a;

/**
 * Stand-in for a kit of the outside crash-reporting service, handed to f.a.a.a.f_2.a at start.
 */
public class a_2 {
}

package e.c.a.a;

/**
 * Stand-in for a second kit of the outside crash-reporting service, handed to f.a.a.a.f_2.a at
 * start.
 */
public class b_2 {
}

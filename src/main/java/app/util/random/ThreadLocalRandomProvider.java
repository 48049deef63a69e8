package app.util.random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import app.random.DelegatingRandom;

/**
 * Supplies the calling thread's ThreadLocalRandom, so each thread uses its own generator without
 * contention.
 */
public final class ThreadLocalRandomProvider extends DelegatingRandom {
    @Override
    public final Random getRandom() {
        ThreadLocalRandom current = ThreadLocalRandom.current();
        return current;
    }
}

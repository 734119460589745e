package app.task;

/**
 * Work the application runs once at start; initialize gets the application and returns it.
 */
public abstract class StartupTask {

    public abstract Object initialize(Object data);

    public abstract void release(Object data);
}

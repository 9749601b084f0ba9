package prirono;

/**
 * Receives progress in permille; 1000 means done.
 */
public interface ProgressListener {
  void onProgress(int permille);
}

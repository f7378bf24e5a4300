public final class EmptyHolder {
}

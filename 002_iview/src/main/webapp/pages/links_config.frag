<div>Links</div>
